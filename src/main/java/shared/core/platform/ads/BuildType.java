package shared.core.platform.ads;

/**
 * The environment a build runs in; each has its own push topic.
 */
public enum BuildType {
    LIVE("live"),
    TEST("test"),
    LIVE_TEST("live_test");

    private final String topicName;

    BuildType(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
