// Stand-in for Google Mobile Ads' RequestConfiguration (not served):
// child-directed and under-age tags, max ad content rating and test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds immutable tags, a rating and test ids; here both tags share TAG_UNSPECIFIED (-1) and only
 * the rating has a getter, while the public class has separate unspecified constants and getters
 * for tags and ids.
 */
public class RequestConfiguration {
    /** Tag value when nothing was said. */
    public static final int TAG_UNSPECIFIED = -1;

    private final int childDirectedTag;
    private final int underAgeOfConsentTag;
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(int childDirectedTag, int underAgeOfConsentTag, String maxAdContentRating,
              List<String> testDeviceIds) {
        this.childDirectedTag = childDirectedTag;
        this.underAgeOfConsentTag = underAgeOfConsentTag;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }

    static RequestConfiguration defaults() {
        return new RequestConfiguration(TAG_UNSPECIFIED, TAG_UNSPECIFIED, "", Collections.<String>emptyList());
    }

    /** A builder holding a copy of this configuration. */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    @Override
    public String toString() {
        return "RequestConfiguration childDirected=" + childDirectedTag + " underAge=" + underAgeOfConsentTag
                + " maxAdContentRating=" + maxAdContentRating + " testDeviceIds=" + testDeviceIds;
    }

    public static class Builder {
        private int childDirectedTag;
        private int underAgeOfConsentTag;
        private String maxAdContentRating;
        private List<String> testDeviceIds;

        /**
         * Package-private here, so a builder comes only from toBuilder; the public Builder has a
         * public no-argument constructor.
         */
        Builder(RequestConfiguration from) {
            childDirectedTag = from.childDirectedTag;
            underAgeOfConsentTag = from.underAgeOfConsentTag;
            maxAdContentRating = from.maxAdContentRating;
            testDeviceIds = from.testDeviceIds;
        }

        /** Child-directed treatment tag. */
        public Builder setTagForChildDirectedTreatment(int tag) {
            childDirectedTag = tag;
            return this;
        }

        /** Under-age-of-consent tag. */
        public Builder setTagForUnderAgeOfConsent(int tag) {
            underAgeOfConsentTag = tag;
            return this;
        }

        /** Maximum ad content rating, e.g. "G", "PG", "T", "MA". */
        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating == null ? "" : rating;
            return this;
        }

        /** Test device ids. */
        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids == null ? Collections.<String>emptyList() : ids;
            return this;
        }

        /** Builds the configuration. */
        public RequestConfiguration build() {
            return new RequestConfiguration(childDirectedTag, underAgeOfConsentTag, maxAdContentRating, testDeviceIds);
        }
    }
}
