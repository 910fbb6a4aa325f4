// Stand-in for the load configurations of the Facebook Audience Network SDK (not here), for
// running the project here: what an ad's buildLoadAdConfig() builds, the listener for that load.
package com.facebook.ads;

public final class AdLoadConfig<L extends AdListener> {
	final L mAdListener;

	private AdLoadConfig(L adListener) {
		mAdListener = adListener;
	}

	public static final class Builder<L extends AdListener> {
		private L mAdListener;

		Builder() {
		}

		public Builder<L> withAdListener(L adListener) {
			mAdListener = adListener;
			return this;
		}

		public AdLoadConfig<L> build() {
			return new AdLoadConfig<>(mAdListener);
		}
	}
}
