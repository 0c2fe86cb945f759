package lorviDex.device;

/** The device has no hardware id that a licence could be bound to. */
public final class HardwareIdException extends RuntimeException
{
   public HardwareIdException (String message) { super(message); }
}
