/*
 * Built only through newBuilder(), and the builder's log strategy becomes the one target. log
 * flattens each message, appends a newline and passes it on with the type and tag unchanged.
 */
package com.taltevo.android.core.log.strategy.format;

import com.taltevo.android.core.log.strategy.log.LogStrategy;

/**
 * Plain text, one line a message: line breaks inside a message become spaces, so every line read
 * back from a log file is one whole message.
 */
public class TxtFormatStrategy implements FormatStrategy {

    private final LogStrategy logStrategy;

    private TxtFormatStrategy(Builder builder) {
        logStrategy = builder.logStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int logType, String tag, String message) {
        // A null message, or a builder given no log strategy, makes log do nothing instead of
        // throwing.
        if (message == null || logStrategy == null) {
            return;
        }
        // Example: "a\r\nb" becomes "a  b\n", with two spaces, because each break character is
        // replaced on its own. The tag is not added to the text.
        logStrategy.log(logType, tag, message.replace('\r', ' ').replace('\n', ' ') + "\n");
    }

    public static class Builder {
        private LogStrategy logStrategy;

        public Builder logStrategy(LogStrategy logStrategy) {
            this.logStrategy = logStrategy;
            return this;
        }

        public TxtFormatStrategy build() {
            return new TxtFormatStrategy(this);
        }
    }
}
