package apk.tool.patcher;

/** Stand-in for the patcher's hook that stands where the ad load was: it does nothing. */
public final class RemoveAds {
    public static void Zero() {
    }
}
