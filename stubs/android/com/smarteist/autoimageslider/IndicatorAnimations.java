// Stand-in for the image slider library's indicator animation types (no registry serves the library).
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    DROP
}
