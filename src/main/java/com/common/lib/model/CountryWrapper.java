/*
 * Holds the area code answer: an int result code, a message, and a CountryList whose countries
 * list holds one CountryItem per entry. A reader goes from getDetail to getCountries and then
 * reads getName and getCodeNumber on each item. Any step returns null if its setter never ran.
 */
package com.common.lib.model;

import java.util.List;

/**
 * Area code list from sdk/getCodeNumber.
 */
public class CountryWrapper {
    private int code;
    private String msg;
    private CountryList detail;

    public CountryWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CountryList getDetail() {
        return detail;
    }

    public void setDetail(CountryList detail) {
        this.detail = detail;
    }

    public static class CountryList {
        /**
         * Stores the list reference it is given, not a copy, so later changes the caller makes to
         * that list show through getCountries.
         */
        private List<CountryItem> countries;

        public CountryList() {
        }

        public List<CountryItem> getCountries() {
            return countries;
        }

        public void setCountries(List<CountryItem> countries) {
            this.countries = countries;
        }

        public static class CountryItem {
            private String name;
            private String countryName;
            /**
             * Kept as a String, so leading zeros or a plus sign survive exactly as given.
             */
            private String codeNumber;
            private String code;

            public CountryItem() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public String getCodeNumber() {
                return codeNumber;
            }

            public void setCodeNumber(String codeNumber) {
                this.codeNumber = codeNumber;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
