/*
 * Stand-in for the DuoNavigationDrawer library's DuoDrawerLayout (no registry serves that library).
 * Only the members the app calls, on top of AndroidX DrawerLayout: the first child is the content,
 * the second child (layout_gravity start) is the menu view.
 */
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context) {
        super(context);
    }

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContentView() {
        return getChildAt(0);
    }

    public View getMenuView() {
        return getChildAt(1);
    }

    public void openDrawer() {
        openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        closeDrawer(GravityCompat.START);
    }
}
