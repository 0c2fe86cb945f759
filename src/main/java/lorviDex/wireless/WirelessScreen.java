/*
 * Screen for watching the client's channels. create builds a panel with a host field, a Connect
 * button and the model name, plus one row per channel in the client's state. Each row's battery
 * meter, gain text and two RF bars are bound to that channel's controls. Pressing Connect passes
 * the host text to onClick. onClick tears down the current connection, points the socket at the
 * new host, reopens it, and restarts polling with an immediate first run.
 */
package lorviDex.wireless;

import lorviDex.app.ScreenManager;
import lorviDex.bindings.FormattedText;
import lorviDex.bindings.ValueBinding;
import lorviDex.buttons.Button;
import lorviDex.connection.ConnectionException;
import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.dialogs.MessageDialog;
import lorviDex.format.RangeFormat;
import lorviDex.indicators.Indicator;
import lorviDex.input.TextField;
import lorviDex.labels.Label;
import lorviDex.layout.BorderLayout;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout.HeaderLayout;
import lorviDex.layout.Layout;
import lorviDex.layout.RowLayout;
import lorviDex.meters.BarMeter;
import lorviDex.meters.Meter;
import lorviDex.network.MixerClient;
import lorviDex.nodes.Node;
import lorviDex.panels.Panel;
import lorviDex.screens.Screen;
import lorviDex.specs.Specs;
import lorviDex.state.ChannelState;
import lorviDex.state.MixerState;
import lorviDex.ui.ClickListener;
import lorviDex.ui.Metrics;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class WirelessScreen extends Screen implements ClickListener {

	public WirelessScreen (ScreenManager parent) { super(parent, 78); }

	@Override
	public final void create () {
		window.setTitle("Wireless");
		window.setSubtitle("");

		// The window serves as the panel's UI context.
		connectPanel = new ConnectPanel(window, this);

		MixerState state = client.state;
		connectPanel.modelLabel.setText(state.modelName);

		// Rows are made for the channels present in the state when create runs.
		for (ChannelState channel : state.channels) {
			ChannelRow row = new ChannelRow(connectPanel.context);
			row.titleLabel.setText(channel.name);

			row.battery.bind(new ValueBinding(channel.meterLevel),
				new RangeFormat(0, 100, 0.1f, " %", 0, "Battery", 0));
			row.gainLabel.bind(new FormattedText("Gain: %.0f", channel.gain));
			// Each channel gets one RF bar for levelLeft and one for levelRight; they are added to
			// the row and kept in rfBars so its layout can size them.
			for (ControlSpec spec : new ControlSpec[] {channel.levelLeft, channel.levelRight}) {
				BarMeter rfBar = new BarMeter(row.context);
				rfBar.bind(new ValueBinding(spec), new RangeFormat(0, 100, 0.1f, " %", 0, "RF", 0));
				row.add(rfBar);
				row.rfBars.add(rfBar);
			}

			connectPanel.add(row);
			connectPanel.channels.add(row);
		}

		window.setContent(connectPanel);
	}

	@Override
	public final void show () {
		// connectPanel is null until create has run, so show before create does nothing.
		if (connectPanel != null) connectPanel.activate();
	}

	@Override
	public final void onClick (int pointer, Object object) {
		// The object is the host text from hostProperty, passed by the Connect button's listener.
		String host = (String)object;
		// Drop any existing connection before connecting to the new host
		if (client.stage == 1) client.stopMetering();
		// The poll timer is stopped before the socket closes, and it is restarted only after the
		// socket reopens.
		client.pollTimer.stop();
		client.socket.close();
		// The old model is no longer known; the new one's report must be heard as a change.
		client.state.modelName.set("", null);
		// On either failure the poll timer is not restarted and the error text is shown in a dialog.
		try {
			client.stage = 0;
			client.socket.setAddress(Inet4Address.getByName(host));
			client.socket.open();
			client.pollTimer.start();
			// Calling the listener's timeout directly runs its handler once right away, without
			// waiting for the timer.
			client.pollTimer.listener.timeout();
		} catch (ConnectionException | UnknownHostException ex) {
			MessageDialog.create(window, "Error", ex.getMessage()).show();
		}
	}

	private ConnectPanel connectPanel;
	private final MixerClient client = new MixerClient();

	static final class ConnectPanel extends Panel {

		final Label modelLabel;
		final List<ChannelRow> channels;

		public ConnectPanel (UiContext context, WirelessScreen screen) {
			super(context);
			modelLabel = new Label(this.context, "Model");
			channels = new ArrayList();

			connectButton = new Button(this.context, "Connect", 0);
			// The host is read from hostProperty when the button is pressed, not when the panel is
			// built.
			connectButton.listener = p -> screen.onClick(p, hostProperty.get());

			hostField.bind(hostProperty);

			add(hostField);
			add(connectButton);
			add(modelLabel);
		}

		@Override
		public final Node createLayout () {
			// The host row goes on top; below it, the model label sits over one row holding every
			// channel row.
			BorderLayout column = new BorderLayout(Metrics.gap);

			Layout row = new RowLayout(0, Metrics.gap);
			row.add(hostField);
			row.add(connectButton);
			column.setTop(row.build());

			Layout centerColumn = new ColumnLayout(0, Metrics.gap);
			centerColumn.expand = 1;
			centerColumn.add(modelLabel);

			row = new RowLayout(0, Metrics.gap);
			for (ChannelRow channelRow : channels)
				row.add(channelRow);
			centerColumn.add(row.build());

			column.center = centerColumn.build();
			return column;
		}

		private final TextField hostField = new TextField(context, "");
		private final Button connectButton;
		/**
		 * The host field starts from this preset address.
		 */
		private final ControlSpec<String> hostProperty = Specs.of("10.1.40.171");

	}

	static final class ChannelRow extends Panel {

		final List<Meter> rfBars;
		final Label titleLabel;
		final Label gainLabel;
		final Meter battery;

		@Override
		public final Node createLayout () {
			Layout volumes = new RowLayout(0, Metrics.gap);

			// Meter sizes are set each time the layout is built: the battery four rows tall, and
			// each RF bar twenty columns wide and four rows tall.
			battery.setHeight(Metrics.rowHeight * 4);
			volumes.add(battery);
			volumes.add(gainLabel);
			for (Meter rfBar : rfBars) {
				rfBar.setSize(Metrics.columnWidth * 20, Metrics.rowHeight * 4);
				volumes.add(rfBar);
			}

			return new HeaderLayout(titleLabel, indicator,
				volumes.build()).build();
		}

		public ChannelRow (UiContext context) {
			super(context);

			battery = new BarMeter(this.context);
			rfBars = new ArrayList();
			gainLabel = new Label(this.context, "");

			battery.meta().setName("Battery");

			titleLabel = new Label(this.context, "");
			indicator = new Indicator(this.context);

			add(indicator);
			add(titleLabel);
			add(battery);
			add(gainLabel);
		}

		private final Indicator indicator;
	}

}
