/*
 * Builds random strings of ASCII letters and digits. randomString picks each character with a coin
 * flip between digit and letter, and for letters a second flip between upper and lower case. A
 * given digit therefore has probability 1/20 and a given letter 1/104. randomAddress joins several
 * such runs into a fixed pattern.
 */
package com.common.lib.support;

import android.util.Log;

import java.util.Random;

public class RandomStrings {

    /**
     * Six random runs of 4, 4, 4, 4, 4 and 5 characters are separated by single fixed letters and
     * end with "i-", giving 32 characters in all.
     */
    public static String randomAddress(){
        StringBuffer str=new StringBuffer();//定义变长字符串
        str.append(randomString(4));
        str.append("s");
        str.append(randomString(4));
        str.append("d");
        str.append(randomString(4));
        str.append("k");
        str.append(randomString(4));
        str.append("c");
        str.append(randomString(4));
        str.append("g");
        str.append(randomString(5));
        str.append("i-");
        String address = str.toString();
        Log.e("StringUtils", "getRandomaddress: "+address.length() );
        Log.e("StringUtils", "getRandomaddress: "+address );
        return address;
    }

    public static String randomString(int length){
        char charOrNum = 0 ;
        Random random=new Random();
        StringBuffer str=new StringBuffer();//定义变长字符串
        String nextType;
        for(int i=0;i<length;i++){
            // nextInt(2) is 0 or 1, so each branch has a probability of one half.
            if(random.nextInt(2) % 2 == 0){
                nextType = "char";
            } else{
                nextType = "num";
            }
            if("char".equalsIgnoreCase(nextType)){//字符
                if(random.nextInt(2) % 2 == 0){
                    // Codes 65 to 90 are the ASCII capitals, and 97 to 122 below are the lowercase
                    // letters.
                    charOrNum = (char)(random.nextInt(26)+65);//随机大写字母
                } else{
                    charOrNum = (char)(random.nextInt(26)+97);//随机小写字母
                }
                str.append(charOrNum);
            } else if("num".equalsIgnoreCase(nextType)){//数字
                str.append(String.valueOf(random.nextInt(10)));
            }
        }
        return str.toString();
    }
}
