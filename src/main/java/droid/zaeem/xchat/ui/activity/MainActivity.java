/*
 * Inflates activity_main and gives its toolbar to DrawerFactory, which builds the navigation
 * drawer; the drawer's items then swap the fragment in fl_container and the toolbar title.
 */
package droid.zaeem.xchat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.ui.views.DrawerFactory;

/** The launcher: a toolbar, the navigation drawer and the container of the chosen screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run first, or findViewById returns null and the drawer is built
        // without the toolbar.
        new DrawerFactory(this, (Toolbar) findViewById(R.id.toolbar)).setupDrawer();
    }
}
