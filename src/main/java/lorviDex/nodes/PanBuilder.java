package lorviDex.nodes;

import lorviDex.modules.ChannelModule;

import java.util.function.Supplier;

/** Builds a panner whose switch lies under the module's path and whose balance lies at its own. */
public final class PanBuilder<M extends ChannelModule<?>> extends ProcessorBuilder<PanNode, M> {
	private final Supplier<String> modulePath, balancePath;

	public PanBuilder(M module, Supplier<String> modulePath, Supplier<String> balancePath) {
		super(module);
		this.modulePath = modulePath;
		this.balancePath = balancePath;
	}

	public PanNode build() {
		PanNode pan = new PanNode();
		pan.on = switchParam(modulePath.get() + "/pan/pan_sw", true);
		pan.balance = param(balancePath.get(), descriptors.balance);
		return pan;
	}
}
