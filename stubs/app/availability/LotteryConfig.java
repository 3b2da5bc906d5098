// Stand-in for the Play services Feature (a named API feature and its version), which the decompiled
// app.availability.ModuleInfoCreator names LotteryConfig. Not the app's LotteryConfig. Compile-only code.
package app.availability;

public final class LotteryConfig {
    final String name;
    final int oldVersion;
    final long version;

    LotteryConfig(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }
}
