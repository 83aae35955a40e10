package brilavia.infiniteloops.info.crop_utils;

/**
 * The pre-sets options of the image cropping.
 */
public enum CropDemoPreset {
    /**
     * Crop presets. ordinal() follows declaration order, from 0 for RECT to 5 for CUSTOM.
     */
    RECT,
    CIRCULAR,
    CUSTOMIZED_OVERLAY,
    MIN_MAX_OVERRIDE,
    SCALE_CENTER_INSIDE,
    CUSTOM
}
