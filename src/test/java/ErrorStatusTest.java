import org.junit.Test;

/** Job 4: an error status ends on the invalid screen; '#' exits. */
public class ErrorStatusTest {
    @Test
    public void errorStatusIsInvalidAndHashExits() throws Exception {
        Emulator.start(Emulator.serve(500, "S20500101", new StringBuffer()), "-7");
        Emulator.invalidThenExitsOn('#');
    }
}
