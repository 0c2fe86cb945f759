package lorviDex.util;

/** Factories that a module calls with itself. */
public final class Factories {
	@FunctionalInterface
	public interface ModuleFactory<R, M> {
		R get(M module);
	}
}
