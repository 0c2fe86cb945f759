/*
 * Moves scene and preset data between JSON and the mixer: endpoints load posted scene or preset
 * JSON and recall it, capture the current state back to JSON, and list the visible recall scopes.
 * A recall runs on a shared thread pool, so its endpoint answers at once and the outcome is read
 * later through getRecallErrors from lastError. While a recall runs, progress is pushed to the
 * bridge as a SCENE_RECALL state, which also stops another recall from starting. The recalling
 * flag covers tasks queued before that state was set.
 */
package lorviDex.api;

import lorviDex.channel.Channel;
import lorviDex.concurrent.ThreadPools;
import lorviDex.error.ApiException;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.loading.LoadException;
import lorviDex.logging.LogDispatcher;
import lorviDex.model.ChannelRoot;
import lorviDex.msscene.MsScene;
import lorviDex.preset.ChannelPreset;
import lorviDex.preset.RecallScope;
import lorviDex.preset.Scope;
import lorviDex.progress.ProgressListener;
import lorviDex.rest.Endpoint;
import lorviDex.scene.RecallException;
import lorviDex.scope.GlobalScopes;
import lorviDex.state.Activity;
import lorviDex.state.AppState;
import lorviDex.state.LinkStatus;
import lorviDex.web.Request;
import lorviDex.web.Response;

import java.util.concurrent.TimeoutException;

import org.devcore.app.api.dto.console.SceneRecallErrorDto;
import org.devcore.app.api.dto.console.scene.ChannelScopeDto;
import org.devcore.app.api.dto.console.scene.MsPresetDataDto;
import org.devcore.app.api.dto.console.scene.MsPresetRequestDto;
import org.devcore.app.api.dto.console.scene.MsSceneDataDto;
import org.devcore.app.api.dto.console.scene.ScopeDto;
import org.devcore.app.api.dto.console.scene.ScopesDto;

public final class SceneController extends BaseController implements ProgressListener {
	/**
	 * Last load or recall failure. It is cleared at the start of each recall request and written
	 * by both request threads and the pool worker, which is why it is volatile.
	 */
	private volatile Exception lastError;
	private volatile boolean recalling = false;
	
	@Endpoint (description = "Returns any error messages that occurred during the last " +
			" recall", response = SceneRecallErrorDto.class)
	public final Response getRecallErrors (Request request) {
		SceneRecallErrorDto dto = new SceneRecallErrorDto();
		
		// With no stored error the response is an empty DTO, not a failure.
		if (lastError == null) {
			return request.respond().json(dto);
		}
		else if (lastError instanceof RecallException) {
			// A RecallException carries its own error and warning lists; any other exception
			// contributes only its message, as one error.
			dto.errors.addAll(((RecallException) lastError).errors);
			dto.warnings.addAll(((RecallException) lastError).warnings);
		}
		else {
			dto.errors.add(lastError.getMessage());
		}
		
		return request.respond().json(dto);
	}
	
	@Endpoint (description = "Returns all available scopes", response = ScopesDto.class)
	public final Response listScopes (Request request) {
		ScopesDto dto = new ScopesDto();
		
		for (Scope s : GlobalScopes.all()) {
			// Hidden scopes are left out of both the global and the channel lists.
			if (s.hidden) {
				continue;
			}
			dto.global.add(new ScopeDto(s));
		}
		
		for (Scope s : ChannelPreset.scopes()) {
			if (s.hidden) {
				continue;
			}
			dto.channel.add(new ScopeDto(s));
		}
		
		return request.respond().json(dto);
	}
	
	@Endpoint (description = "Recalls the given MS Scene data")
	public final Response recallScene (Request request, MsSceneDataDto data) {
		requireMixer();
		lastError = null;
		
		MsScene scene = new MsScene(bridge);
		
		try {
			// Loading runs on the request thread, so a malformed payload fails this request
			// directly as well as being kept for getRecallErrors.
			scene.load(data.data);
		}
		catch (LoadException e) {
			lastError = e;
			throw new ApiException(e.getMessage());
		}
		
		RecallScope scopes;
		
		// An explicit scope is built only when the client sent one. For example, globalScope 0
		// with an empty channelScopes list falls through to RecallScope.all, which recalls
		// everything.
		if (data.globalScope != 0 || !data.channelScopes.isEmpty()) {
			scopes = new RecallScope();
			scopes.globalScope = data.globalScope;
			
			for (ChannelScopeDto scope : data.channelScopes) {
				RecallScope.ChannelScope chScope = new RecallScope.ChannelScope(scope.src, scope.dest);
				chScope.scope = scope.scope;
				scopes.channelScopes.add(chScope);
			}
		}
		else {
			scopes = RecallScope.all(bridge);
		}
				
		runRecallAsync(listener -> scene.recall(scopes, listener));
		// Replies with JSON null before the recall finishes; progress appears in the bridge state.
		return request.respond().json(null);
	}
	
	@Endpoint (description = "Returns the current mixer state as MS Scene", response = MsSceneDataDto.class)
	public final Response getScene (Request request) {
		requireMixer();
		
		MsScene scene = new MsScene(bridge);
		
		RecallScope scopes = RecallScope.all(bridge);
		scene.capture(scopes);
		
		JsonObject saved = scene.save();
		MsSceneDataDto data = new MsSceneDataDto();
		data.data = saved;
		
		return request.respond().json(data);
	}
	
	@Endpoint (description = "Recalls the given MS Preset data")
	public final Response recallPreset (Request request, MsPresetDataDto data) {
		requireMixer();
		lastError = null;
		
		ChannelPreset preset = new ChannelPreset(bridge);
		
		try {
			preset.load(data.data);
		}
		catch (LoadException e) {
			lastError = e;
			throw new ApiException(e.getMessage());
		}
		
		ChannelRoot root = bridge.model.root;
		Channel ch = data.channel.resolve(root, bridge);
		
		runRecallAsync(listener -> preset.recall(ch, data.scope));
		return request.respond().json(null);
	}
	
	@Endpoint (description = "Returns the state of a single channel as MS Preset",
			response = MsPresetDataDto.class)
	public final Response getPreset (Request request, MsPresetRequestDto dto) {
		requireMixer();
		
		ChannelPreset preset = new ChannelPreset(bridge);
		ChannelRoot root = bridge.model.root;
		Channel ch = dto.src.resolve(root, bridge);
		
		preset.capture(ch, dto.scope);
		
		JsonObject saved = preset.save();
		MsPresetDataDto data = new MsPresetDataDto();
		data.data = saved;
		// Scope and channel are echoed back so the response has the same shape that recallPreset
		// accepts.
		data.scope = dto.scope;
		data.channel = dto.src;
		
		return request.respond().json(data);
	}
	
	@Override
	public final void onRecallProgress (int progress) {
		// Each call replaces the bridge state and stores the progress value under "prg". The 0
		// sent when a task starts is what switches the activity to SCENE_RECALL.
		AppState state = new AppState(LinkStatus.CONNECTED, Activity.SCENE_RECALL).with("prg", progress);
		app.bridge.setState(state, this);
	}
	
	private void runRecallAsync (SceneAction action) {
		// Returns without any error if a recall is already shown in the bridge state.
		if (app.bridge.state.activity == Activity.SCENE_RECALL) {
			return;
		}
		
		ThreadPools.shared.executor().submit(() -> {
			// Second guard inside the worker: two requests can both pass the activity check before
			// either task reports progress, and only the first to take the lock runs.
			synchronized (this) {
				if (recalling) {
					LogDispatcher.error("SceneController", "Already recalling scene");
					return;
				}
				recalling = true;
			}
			
			try {
				onRecallProgress(0);
				action.exec(this);
			}
			catch (InterruptedException e) {
				// Restores the interrupt flag on the pool thread.
				Thread.currentThread().interrupt();
			}
			catch (JsonException | TimeoutException | RecallException | LoadException e) {
				// Kept for getRecallErrors.
				lastError = e;
			}
			finally {
				// Runs after the recall whether it succeeded or failed. It returns the bridge to
				// plain CONNECTED, which lets the activity check admit the next recall.
				synchronized (this) {
					recalling = false;
				}
				app.bridge.setState(new AppState(LinkStatus.CONNECTED, Activity.CONNECTED), this);
			}
		});
	}
	
	/**
	 * The recall body, given the progress listener. Its checked exceptions are the ones
	 * runRecallAsync catches.
	 */
	interface SceneAction {
	public void exec (ProgressListener listener)
	throws LoadException, InterruptedException, TimeoutException, RecallException, JsonException;
}

}
