package cn.raltetor.civilfamily.module.activities.main;

/**
 * The version metadata file (a plain JSON file, not wrapped in code/data). Any level may be
 * missing, so callers check each one for null.
 */
public class CheckVersionBean {

    private MetaDataBean metaData;

    public MetaDataBean getMetaData() {
        return metaData;
    }

    public static class MetaDataBean {

        private LatestAppClientBean latestAppClient;

        public LatestAppClientBean getLatestAppClient() {
            return latestAppClient;
        }

        public static class LatestAppClientBean {

            private AndroidBean android;

            public AndroidBean getAndroid() {
                return android;
            }

            public static class AndroidBean {

                /**
                 * Dotted version names such as "1.2.3", compared part by part with the installed
                 * versionName.
                 */
                private String version;
                private String forceVersion;
                /**
                 * Release notes; a literal "\n" in the text is shown as a line break.
                 */
                private String describe;
                private String appUrl;

                public String getVersion() {
                    return version;
                }

                public String getForceVersion() {
                    return forceVersion;
                }

                public String getDescribe() {
                    return describe;
                }

                public String getAppUrl() {
                    return appUrl;
                }
            }
        }
    }
}
