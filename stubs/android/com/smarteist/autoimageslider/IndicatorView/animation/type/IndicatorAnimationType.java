/* Stand-in for the AutoImageSlider library (no registry serves it): the indicator animations the app names. */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    NONE
}
