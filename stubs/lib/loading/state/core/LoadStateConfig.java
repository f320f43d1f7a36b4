/*
 * Stand-in for an obfuscated name of LoadSir's entry point (see com.kingja.loadsir here): the
 * builder the application fills with its pages and commits.
 */
package lib.loading.state.core;

import com.kingja.loadsir.core.LoadSir;

public final class LoadStateConfig {
    private LoadStateConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends LoadSir.Builder {
    }
}
