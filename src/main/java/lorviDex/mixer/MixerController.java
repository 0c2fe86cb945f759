/*
 * Application context for this mixer. It creates its session model, channel defaults, strip
 * factory and channel models, and applies incoming session messages. applySessionData copies the
 * payload into a new SessionData and stores it in the session model. It then sets the four range
 * values from its arrays, refreshes, and picks the active channel index from the flags. Most other
 * overrides return null, an empty array or list, or 0, and every cast of dataModel to SessionModel
 * relies on createSessionModel.
 */
package lorviDex.mixer;

import lorviDex.app.AppContext;
import lorviDex.app.ChannelBuilder;
import lorviDex.app.DataModel;
import lorviDex.channel.Channel;
import lorviDex.channelmodel.ChannelModelBase;
import lorviDex.channelparams.ChannelParams;
import lorviDex.channelstrip.ChannelStripFactory;
import lorviDex.context.MixerContext;
import lorviDex.cue.CueControl;
import lorviDex.diagnostics.ErrorReporter;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;
import lorviDex.layout.StripContext;
import lorviDex.messages.SessionMessage;
import lorviDex.metering.MeterBase;
import lorviDex.mixerchannel.MixerChannelModel;
import lorviDex.model.SessionData;
import lorviDex.paramdefs.ParamsBase;
import lorviDex.portname.PortName;
import lorviDex.recorder.RecorderControl;
import lorviDex.routing.RoutingType;
import lorviDex.send.InputSpec;
import lorviDex.serialization.DefaultModelSerializer;
import lorviDex.serialization.ModelSerializer;
import lorviDex.session.SessionModel;
import lorviDex.sources.RoutingSource;
import lorviDex.state.ProcessorState;
import lorviDex.strip.ChannelStripFactoryBase;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MixerController extends AppContext {
    public MixerController(MixerContext mixerContext) {
        super(mixerContext);
    }

    @Override
    public final void applySessionData(SessionMessage sessionMessage) {
        // Base handling runs for every message, empty ones included; only the work below is
        // skipped when the message is empty.
        super.applySessionData(sessionMessage);
        if (sessionMessage.isEmpty()) {
            return;
        }
        JsonObject payload = sessionMessage.getPayload();
        SessionData sessionData = new SessionData();
        try {
            // The payload fills a fresh object before anything in the session model is touched. If
            // populate throws, the previous session data and range values stay as they were, and
            // the JsonException is reported rather than thrown.
            JsonMapper.populate(sessionData, payload, false);
            SessionModel sessionModel = (SessionModel) this.dataModel;
            sessionModel.sessionData = sessionData;
            // Faders feed the main range, pans the aux range, buses the alt range and meters the
            // meter range; sessionData and sessionModel.sessionData are the same object here.
            sessionModel.mainRange.value = sessionData.faders;
            sessionModel.auxRange.value = sessionModel.sessionData.pans;
            sessionModel.altRange.value = sessionModel.sessionData.buses;
            sessionModel.meterRange.value = sessionModel.sessionData.meters;
            // Refresh runs after all range values are set and before the active index is chosen;
            // the app's refresh also makes the channels and strips of the new ranges.
            refresh();
            // The first entry flagged 2 marks the active channel
            for (int i = 0; i < sessionData.flags.length; i++) {
                if (sessionData.flags[i] == 2) {
                    // The index is the alt range's first index plus the flag position; for
                    // example, first index 16 and flags {0, 2, 2} give 17, since the loop returns
                    // at the first match. If no flag equals 2, activeIndex keeps its previous
                    // value.
                    sessionModel.activeIndex = sessionModel.altRange.firstIndex + i;
                    return;
                }
            }
        } catch (JsonException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final ModelSerializer createModelSerializer() {
        return new DefaultModelSerializer();
    }

    @Override
    public final void onEventReceived(ProcessorState processorState) {
    }

    @Override
    public final ChannelStripFactoryBase createChannelFactory(StripContext stripContext) {
        return new ChannelStripFactory(this, stripContext);
    }

    @Override
    public final ChannelModelBase createChannelModel(Channel channel, int i) {
        return new MixerChannelModel(channel);
    }

    @Override
    public final RoutingSource getAuxBus() {
        return null;
    }

    @Override
    public final CueControl getCueControl() {
        return null;
    }

    @Override
    public final Pair<List<ChannelBuilder>, List<InputSpec>> createEmptyLists() {
        return new Pair<>(new ArrayList(), new ArrayList());
    }

    @Override
    public final ParamsBase createChannelDefaults() {
        return new ChannelParams(this);
    }

    @Override
    public final MeterBase getTransportControl() {
        return null;
    }

    @Override
    public final RecorderControl getRecorderControl() {
        return null;
    }

    @Override
    public final RoutingType[] getRoutingTypes(ProcessorState processorState) {
        return new RoutingType[0];
    }

    @Override
    public final int getChannelCount() {
        return 0;
    }

    @Override
    public final DataModel createSessionModel() {
        return new SessionModel();
    }

    @Override
    public final PortName getActiveChannel() {
        // activeIndex must be a valid index into channels, or this throws
        // ArrayIndexOutOfBoundsException.
        return this.channels[((SessionModel) this.dataModel).activeIndex];
    }
}
