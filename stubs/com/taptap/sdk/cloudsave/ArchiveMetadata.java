// Stand-in for the TapTap cloud save archive description (cloudsave.ArchiveMetadata).
package com.taptap.sdk.cloudsave;

public final class ArchiveMetadata {

    final String name, summary, extra;
    final int playtime;

    private ArchiveMetadata(Builder b) {
        name = b.name;
        summary = b.summary;
        extra = b.extra;
        playtime = b.playtime;
    }

    public static final class Builder {

        private String name, summary, extra;
        private int playtime;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setPlaytime(int playtime) {
            this.playtime = playtime;
            return this;
        }

        public ArchiveMetadata build() {
            return new ArchiveMetadata(this);
        }
    }
}
