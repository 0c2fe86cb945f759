package lorviDex.modes;

/** One choice of a mode parameter: its name and the code the console knows it by. */
public abstract class ModeOption {
	public abstract String getDisplayName();

	public abstract String getCode();
}
