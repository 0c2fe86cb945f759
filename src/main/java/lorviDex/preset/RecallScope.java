package lorviDex.preset;

import lorviDex.appstate.AppState;
import lorviDex.scope.GlobalScopes;

import java.util.ArrayList;
import java.util.List;

/** What a scene recall sets: the global scopes' bits, and which channel's settings go onto which in what scopes. */
public final class RecallScope {
	public int globalScope;
	public final List<ChannelScope> channelScopes = new ArrayList<>();

	public static final class ChannelScope {
		public final int src, dest;
		public int scope;

		public ChannelScope(int src, int dest) {
			this.src = src;
			this.dest = dest;
		}
	}

	/** Everything: every global scope, and every channel onto itself in every scope. */
	public static RecallScope all(AppState bridge) {
		RecallScope s = new RecallScope();
		s.globalScope = Scope.all(GlobalScopes.all());
		for (int i = 0; i < bridge.model.root.channelCount(); i++) {
			ChannelScope c = new ChannelScope(i, i);
			c.scope = Scope.all(ChannelPreset.scopes());
			s.channelScopes.add(c);
		}
		return s;
	}
}
