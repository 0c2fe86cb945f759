/*
 * Mixer screen that reaches a mixer through a WebSocket SocketClient instead of a direct
 * connection. connect shows a status panel and runs connectSocket on the platform executor. Once a
 * handshake reports a non-negative count, attachMixer builds the matching Mixer, routes its
 * traffic through the socket, stores it and opens a console view. That handshake comes either from
 * connectSocket or later through onHandshake. onConnectionChanged sends a hello when the socket
 * reports connected.
 */
package lorviDex.remote;

import lorviDex.app.App;
import lorviDex.connection.ForwardingConnection;
import lorviDex.console.ConsoleView;
import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;
import lorviDex.mixers.Mixer;
import lorviDex.packet.Packet;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.panels.Panel;
import lorviDex.platform.Platform;
import lorviDex.screens.MixerScreen;
import lorviDex.settings.ConnectionSettings;
import lorviDex.state.ConnectionState;
import lorviDex.state.ConnectionStatus;
import lorviDex.labels.Label;
import lorviDex.transport.Endpoint;
import lorviDex.websocket.HandshakeException;
import lorviDex.websocket.SocketConnectException;

public final class RemoteMixer extends MixerScreen implements MixerListener
{
   private SocketClient socket;
   private MixerStatusView statusView;
   
   public RemoteMixer(App app)
   {
      super(app, 77);
   }
   
   @Override
   public final boolean shouldReconnect()
   {
      return false;
   }
   
   @Override
   public final void connect()
   {
      frame.setTitle("Remote Mix");
      frame.setStatus("Connecting...");
      
      statusView = new MixerStatusView(frame);
      frame.setContent(statusView);
      
      // Connecting and the first handshake check run on the executor, not on the thread that
      // called connect.
      Platform.instance.getExecutor().submit(this::connectSocket);
   }
   
   @Override
   public final void onPause()
   {
      
   }
   
   @Override
   public final boolean disconnect()
   {
      // Closes the socket only if one was created, and returns false in every case.
      if (socket != null)
         socket.close();
      return false;
   }
   
   public final void connectSocket()
   {
      socket = new SocketClient();
      try
      {
         socket.connect(new Endpoint("ws://127.0.0.1:8888"));
         socket.listener = this;
      }
      catch (HandshakeException | SocketConnectException e)
      {
         // On a handshake or connect failure, a dialog shows the exception message and no mixer is
         // attached.
         Dialog.create(frame, "Connection failed", e.getMessage()).show();
         return;
      }
      
      // A negative count is shown as "Remote not connected to mixer". Attachment then waits for a
      // later onHandshake.
      if (socket.handshake.count < 0)
      {
         statusView.view.setText("Remote not connected to mixer");
         return;
      }
      
      attachMixer(socket.handshake);
   }
   
   private void attachMixer(ServerInfoPacket info)
   {
      // The same guard as in connectSocket, needed because onHandshake calls here directly.
      if (info.count < 0)
         return;
      
      // The handshake count selects the mixer model and is also saved as settings.model for the
      // console view.
      Mixer mixer = Mixer.forModel(info.count);
      mixer.setConnection(new ForwardingConnection(mixer.kind, socket));
      
      statusView.view.setText(mixer.getName() + " " + info.author);
      
      // The mixer is stored before the console view is created from the settings below.
      mixerHolder.set(mixer);
      
      ConnectionSettings settings = new ConnectionSettings();
      settings.model = info.count;
      settings.host = "127.0.0.1";
      frame.showView(new ConsoleView(owner, settings));
   }
   
   @Override
   public final void onConnectionChanged(ConnectionState details)
   {
      if (details.status == ConnectionStatus.CONNECTED)
      {
         socket.sendHello();
      }
   }
   
   @Override
   public final void onHandshake(ServerInfoPacket info)
   {
      attachMixer(info);
   }
   
   @Override
   public final void onPacket(Packet packet)
   {
   }
   
   static final class MixerStatusView extends Panel
   {
      /**
       * Starts empty. connectSocket and attachMixer later set its text.
       */
      public final Label view = new Label(uiContext, "");
      
      public MixerStatusView(UiContext context)
      {
         super(context);
         
         addPanel(view);
      }
      
      @Override
      public final void onLayout()
      {
         view.setBounds(x, y, width, height);
      }
   }
}
