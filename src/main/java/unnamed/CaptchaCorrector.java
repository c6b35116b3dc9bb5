/*
 * Rewrites one entry of a profile array in place, and leaves everything untouched when the array
 * is null or short, or when the slot is empty.
 */
package unnamed;

import app.assets.ProcessorProfile;

public final class CaptchaCorrector {
    private CaptchaCorrector() {
    }

    // Switches the profile at index 41 from mode 7 back to mode 1.
    public static void normalizeMode(ProcessorProfile[] processorProfiles) {
        if (processorProfiles != null) {
            // The length must exceed 41 so that index 41 exists.
            if (processorProfiles.length > 41) {
                ProcessorProfile processorProfile = processorProfiles[41];
                if (processorProfile != null && processorProfile.flags == 7) {
                    processorProfile.flags = 1;
                }
            }
        }
    }
}
