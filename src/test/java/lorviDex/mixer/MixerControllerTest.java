/*
 * These tests check how MixerController turns a parsed session JSON message into a SessionModel
 * layout and a set of channel strips with registered parameters. They also check that an empty or
 * malformed message leaves that state as it was. started() builds a controller, runs init, then
 * applies the fixed SESSION message. Each test reads the result through the controller's
 * dataModel, its strips and its source table. The AfterEach hook clears the log sinks, so a
 * capturing sink installed by one test does not outlive it.
 */
package lorviDex.mixer;

import lorviDex.channelstrip.ChannelStrip;
import lorviDex.context.MixerContext;
import lorviDex.control.ControlSpec;
import lorviDex.init.InitConfig;
import lorviDex.json.JsonContext;
import lorviDex.logging.LogDispatcher;
import lorviDex.logging.LogSink;
import lorviDex.messages.SessionMessage;
import lorviDex.model.SessionData;
import lorviDex.session.SessionModel;
import lorviDex.values.ParamBase;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MixerControllerTest {
    /**
     * Channel indices run across the groups in order: the faders Kick and Snare take 0 and 1, the
     * pan FX takes 2 and the buses Mon 1 to Mon 3 take 3 to 5. The flags go with the buses in
     * order, so Mon 1 is flagged 1, Mon 2 is flagged 2 and Mon 3 is flagged 0.
     */
    static final String SESSION = "{\"faders\": [\"Kick\", \"Snare\"], \"pans\": [\"FX\"], \"buses\": [\"Mon 1\", \"Mon 2\", \"Mon 3\"],"
            + " \"meters\": [\"L\", \"R\"], \"flags\": [1, 2, 0]}";

    /**
     * Calls init before applySessionData, the order every controller in this class is built with.
     */
    static MixerController started() throws Exception {
        MixerController mixer = new MixerController(new MixerContext());
        mixer.init(new InitConfig());
        mixer.applySessionData(message(SESSION));
        return mixer;
    }

    static SessionMessage message(String json) throws Exception {
        return new SessionMessage(new JsonContext().parse(json));
    }

    /**
     * The float comparisons are exact, so the expected bounds and value must be exactly those the
     * spec holds.
     */
    static void assertRange(ControlSpec<?> spec, float min, float max, float value) {
        ParamBase converter = (ParamBase) spec.getSpec();
        assertEquals(min, converter.min);
        assertEquals(max, converter.max);
        assertEquals(value, spec.getValue());
    }

    @AfterEach
    void quiet() {
        // Calling setSinks with no arguments drops the error-collecting sink that
        // emptyOrBadMessagesLeaveTheSessionAsItWas installs.
        LogDispatcher.setSinks();
    }

    @Test
    void sessionMessageLaysOutTheChannelsAndBuildsTheirStrips() throws Exception {
        MixerController mixer = started();
        SessionModel model = (SessionModel) mixer.dataModel;
        assertEquals(2, model.mainRange.count);
        assertEquals(2, model.auxRange.firstIndex);
        assertEquals(3, model.altRange.firstIndex);
        assertEquals(2, model.meterRange.count);
        // Flag 2 at position 1 of the buses, which start at 3.
        assertEquals(4, model.activeIndex);
        assertEquals("Mon 2", mixer.getActiveChannel().getName());

        // Two faders, one aux and three buses give 6 strips; the two meters add none.
        assertEquals(6, mixer.strips.size());
        Map<String, ControlSpec<?>> params = mixer.getSources().getValues();
        // The session name is not written into the name parameter's value, which stays empty; it
        // becomes the name param's fallback, checked on the next line.
        assertEquals("", params.get("Channel/1/Channel_Input/name").getValue());
        assertEquals("Kick", ((ChannelStrip) mixer.strips.get(0)).nameParams.params.get(0).fallback);
        assertNotNull(params.get("Aux/1/name"));
        assertNotNull(params.get("Bus/3/Buss_Trim/name"));
        assertEquals(false, params.get("Channel/2/solo").getValue());
        // Preamps, the input type and the pan are for input channels only.
        assertEquals(2, params.get("Channel/1/Channel_Input/input_type").getValue());
        assertNotNull(params.get("Channel/1/Channel_Input/alt_phantom"));
        assertNull(params.get("Aux/1/Channel_Input/analog_gain"));
        assertRange(params.get("Channel/1/Panner/pan"), -100, 100, 0f);
        assertNull(params.get("Aux/1/Panner/pan"));

        assertRange(params.get("Channel/1/Channel_Input/trim"), -40, 40, 0f);
        assertRange(params.get("Aux/1/trim"), -20, 60, 0f);
        assertRange(params.get("Bus/2/Buss_Trim/trim"), -20, 60, 0f);
        assertRange(params.get("Channel/2/fader"), -20, 60, 0f);
        assertEquals(false, params.get("Bus/1/mute").getValue());

        // Inputs and aux channels send to every bus; only bus 1, flagged 1, takes a send pan.
        assertEquals(true, params.get("Aux/1/Bus/3/send_on").getValue());
        assertRange(params.get("Channel/1/Bus/2/send_level"), -20, 60, 0f);
        assertNotNull(params.get("Channel/1/Bus/1/send_pan"));
        assertNull(params.get("Channel/1/Bus/2/send_pan"));
        ChannelStrip kick = (ChannelStrip) mixer.strips.get(0), bus1 = (ChannelStrip) mixer.strips.get(3);
        // Kick's three mixer ports point at indices 3, 4 and 5, which are the three buses.
        assertArrayEquals(new int[]{3, 4, 5}, java.util.Arrays.stream(kick.mixerParams.ports).mapToInt(p -> p.index).toArray());
        // A bus has no send ports of its own and is the only one of these two strips marked as a
        // source.
        assertEquals(0, bus1.mixerParams.ports.length);
        assertTrue(bus1.info.source);
        assertFalse(kick.info.source);
    }

    @Test
    void emptyOrBadMessagesLeaveTheSessionAsItWas() throws Exception {
        MixerController mixer = started();
        SessionModel model = (SessionModel) mixer.dataModel;
        SessionData data = model.sessionData;
        List<String> errors = new ArrayList<>();
        LogDispatcher.setSinks(new LogSink() {
            public void info(String tag, String message) { }

            public void notice(String tag, String message) { }

            public void error(String tag, String message) { errors.add(message); }

            public void event(int id, int value) { }
        });

        // An empty object carries no fields, logs no error and keeps the very same SessionData
        // instance.
        mixer.applySessionData(message("{}"));
        assertSame(data, model.sessionData);
        assertTrue(errors.isEmpty());

        // The string flag makes the whole message fail with one logged error; nothing is applied
        // in part, so the fader count stays 2 although this message lists one fader.
        mixer.applySessionData(message("{\"faders\": [\"Solo\"], \"flags\": [\"on\"]}"));
        assertEquals(1, errors.size());
        assertSame(data, model.sessionData);
        assertEquals(2, model.mainRange.count);
        assertEquals(4, model.activeIndex);
        assertEquals(6, mixer.strips.size());

        // A message without a flag 2 keeps the active channel.
        mixer.applySessionData(message("{\"faders\": [\"Solo\"], \"buses\": [\"A\", \"B\", \"C\", \"D\"], \"flags\": [0, 1]}"));
        // With one fader and no pans, the buses A to D now take indices 1 to 4.
        assertEquals(1, model.altRange.firstIndex);
        // The kept index 4 now falls on bus D.
        assertEquals(4, model.activeIndex);
    }
}
