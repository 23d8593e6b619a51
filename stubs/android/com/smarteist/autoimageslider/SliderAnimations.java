// Stand-in for the image slider library's page transformations (no registry serves the library).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
