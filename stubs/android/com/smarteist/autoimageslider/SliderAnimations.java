/* Stand-in for the AutoImageSlider library (no registry serves it): the page transformations the app names. */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
