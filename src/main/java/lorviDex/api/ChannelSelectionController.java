/*
 * Exposes the mixer's channel selection over REST: one endpoint reads the selected index from the
 * shared selection state and the other writes it. Both answer with a ChannelDefDto built from the
 * index and its channel, and both reject indexes outside the channel array with ApiException.
 */
package lorviDex.api;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.error.ApiException;
import lorviDex.rest.Endpoint;
import lorviDex.rest.Param;
import lorviDex.session.SelectionState;
import lorviDex.format.DateFormats;
import lorviDex.web.Request;
import lorviDex.web.Response;

import org.devcore.app.api.dto.console.ChannelDefDto;

public final class ChannelSelectionController extends BaseController {
	@Endpoint (description = "Returns the currently selected channel",
			response = ChannelDefDto.class)
	public final Response getSelectedChannel (Request request) {
		AppContext app = this.app.mixer;
		// A negative or too-large value means no usable selection: with 8 channels, both -1 and 8
		// fail the check below.
		int idx = this.app.selection.channel.get();
		
		if (idx < 0 || idx >= app.channels.length) {
			throw new ApiException("No channel selected");
		}
		
		Channel ch = app.channels[idx];
		
		ChannelDefDto dto = new ChannelDefDto(idx, ch);
		return request.respond().json(dto);
	}
	
	@Endpoint (description = "Sets the currently selected channel, either by name or index",
			response = ChannelDefDto.class)
	public final Response selectChannel (
			Request request,
			@Param (name = "nameOrIndex") String nameOrIndex) {
		AppContext app = this.app.mixer;
		SelectionState selection = this.app.selection;
		
		// Numeric input is taken as an index and anything else as a name, so "3" selects index 3
		// even if some channel is named "3".
		if (DateFormats.isInteger (nameOrIndex)) {
			int idx = Integer.parseInt(nameOrIndex);
			
			if (idx < 0 || idx >= app.channels.length) {
				throw new ApiException("Index out of bounds");
			}
			
			// This controller is passed as the change source to listeners of the selection.
			selection.channel.set(idx, this);
			
			Channel ch = app.channels[idx];
			
			ChannelDefDto dto = new ChannelDefDto(idx, ch);
			return request.respond().json(dto);
		}
		else {
			// Linear scan in index order, so with duplicate names the lowest index wins.
			for (int i = 0; i < app.channels.length; i ++) {
				Channel chn = app.channels[i];
				
				if (nameOrIndex.equals(chn.config.name.get())) {
					selection.channel.set(i, this);
					
					ChannelDefDto dto = new ChannelDefDto(i, chn);
					return request.respond().json(dto);
				}
			}
			
			throw new ApiException("Channel not found");
		}
	}
}
