package lorviDex.asn;

/**
 * A sequence whose fields may come in any order; they are matched by tag all the same.
 */
public final class SetType extends SequenceType {
	
	@Override
	int universal() {
		return 17;
	}
}
