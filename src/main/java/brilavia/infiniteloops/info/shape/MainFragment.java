package brilavia.infiniteloops.info.shape;

/**
 * Its simple name is the log tag of Utils.processImageResult.
 */
public class MainFragment {
}
