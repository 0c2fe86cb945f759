package lorviDex.model;

/** A licence whose file marks it as a trial. */
public final class TrialLicense extends License {
}
