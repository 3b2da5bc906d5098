// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (obfuscated o6.j_2) and its Builder (j_2.b_2),
// as AppHelpers.fetchRemoteConfig builds them.
package o6;

public final class j_2 {
    final long minimumFetchIntervalSeconds;

    j_2(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static final class b_2 {
        private long minimumFetchIntervalSeconds;

        public b_2() {
        }

        // setMinimumFetchIntervalInSeconds(long)
        public b_2 d(long seconds) {
            this.minimumFetchIntervalSeconds = seconds;
            return this;
        }

        // build()
        public j_2 c() {
            return new j_2(minimumFetchIntervalSeconds);
        }
    }
}
