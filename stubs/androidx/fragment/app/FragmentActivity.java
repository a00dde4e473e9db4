// Stand-in for androidx.fragment's FragmentActivity: the code uses only plain Activity members.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
