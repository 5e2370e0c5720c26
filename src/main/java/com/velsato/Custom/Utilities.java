package com.velsato.Custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.drawable.DrawableCompat;

public class Utilities
{
    private Context context;

    public Utilities(Context context)
    {
        this.context = context;
    }

    //Show Keyboard
    public void ShowKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the given view whatever its state.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    //Hide Keyboard
    public void HideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard whatever its state, using the window the given view is attached to.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //Hide KeySoft
    public void KeySoftHide(View v)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard whatever its state, using the window the view is attached to.
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    //Change Navigation Bar Icon Color
    public static void tintMenuIcon(Context context, MenuItem item, int color)
    {
        Drawable normalDrawable = item.getIcon();
        Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
        // color is a resource id, not a color value. Wrapping the drawable lets the tint apply
        // through DrawableCompat on all API levels.
        DrawableCompat.setTint(wrapDrawable, context.getResources().getColor(color));

        item.setIcon(wrapDrawable);
    }
}
