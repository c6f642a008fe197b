import org.junit.Test;

/** Job 4: an RSK that is not a number falls back to -7. */
public class RightSoftKeyFallbackTest {
    @Test
    public void rskThatIsNotANumberFallsBackToMinusSeven() throws Exception {
        Emulator.start(Emulator.serve(200, "X", new StringBuffer()), "soft");
        Emulator.invalidThenExitsOn(-7);
    }
}
