package droid.zaeem.xchat.ui.base;

import android.support.v4.app.Fragment;

/** The base of the screens in MainActivity's container. */
public class MyBaseFragment extends Fragment {
}
