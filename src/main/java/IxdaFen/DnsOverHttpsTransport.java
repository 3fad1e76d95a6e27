/*
 * Sends DNS query bytes to a configured server over one channel chosen in the constructor: an HTTP
 * channel with SSL when the transport value is 3, otherwise a stream channel that also uses SSL
 * when the value is 2. Stream sends put a two-byte length in front of each message and connect or
 * reconnect first when needed. Their replies arrive through onDataIn and are reassembled per
 * "host:port" in the pending table. HTTP sends read the response body right after the request and
 * dispatch it in the same call. Each complete reply goes to the settings' processResponse, and
 * errors, log lines and certificate checks go to the listener when one was given.
 */
package IxdaFen;

import java.util.Hashtable;

class DnsOverHttpsTransport implements ChannelEventHandler {
	
	private DnsSettings config = null;
 
	private DnsEventListener listener = null;
	private TcpChannel streamChannel = null;
	private HttpChannel httpChannel = null;
	/**
	 * Reassembly buffers keyed by "host:port". Every setActive call replaces the table with an
	 * empty one, so partial data from an earlier session is dropped.
	 */
	private Hashtable pending = new Hashtable();
	
	private boolean active = false;

	/**
	 * A listener that is not a DnsEventListener leaves the field null, and every listener callback
	 * below is then skipped. Afterwards exactly one of the two channel fields is non-null, and the
	 * other methods test which one it is.
	 */
	public DnsOverHttpsTransport(Object listener, Object transport, DnsSettings config) {
		this.config = config;
		if (listener instanceof DnsEventListener) {
			this.listener = (DnsEventListener) listener;
		}
		
		if(this.config.getTransport()==3){
			this.streamChannel = null;
			this.httpChannel = new HttpChannel(this,transport);
			this.httpChannel.setUseSsl(true);
		}else{
			this.httpChannel = null;
			this.streamChannel = new TcpChannel(this,transport);
			if(this.config.getTransport()==2){
				this.streamChannel.setUseSsl(true);
			}
		}
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Code 104 is thrown only when activating an already active control; deactivation always goes
	 * through. On both paths the configured timeout is pushed to whichever channel exists and the
	 * pending buffers are cleared.
	 */
	public void setActive(boolean active) {
		if(this.isActive() && active==true){
			throw new ChannelException(104, "Control is already Active.");			
		}
		if(this.streamChannel!=null){			
			this.streamChannel.setTimeout(this.config.getTimeout());
		}
		if(this.httpChannel!=null){
			this.httpChannel.setTimeout(this.config.getTimeout());
		}
		
		this.active=active;
		this.pending=new Hashtable();
	}
	
	public void send(byte data[], int length) throws ChannelException {
		
		// Null data or a zero length sends nothing and raises no error.
		if (data != null && length != 0) {
		
			String host = config.getServerHost();
			int port = config.getServerPort();			
			if(this.streamChannel!=null){
				// Stream messages carry a two byte length prefix
				byte raw[] = ByteUtil.toBytes(length, 2);
				raw = ByteUtil.concat(raw, data);
				// The written length now counts the prefix, so a 29-byte query becomes a 31-byte
				// write.
				length += 2;
				
				this.streamChannel.setSendOffset(0);											
				if (this.streamChannel.isConnected()) { 
					// A live connection to a different host or port is closed and reopened to the
					// configured server. A matching one is reused as it is.
					if(!this.streamChannel.getRemoteHost().equals(host) ||
							this.streamChannel.getRemotePort() != port){
						this.setupChannel(false);
						this.streamChannel.setRemoteHost(host);
						this.streamChannel.setRemotePort(port);
						this.setupChannel(true);										
					}
				} else {
					// The local host and port are applied only when a new connection is made, not
					// when an open one is reused.
					this.streamChannel.setLocalHost(this.config.getLocalHost());
					this.streamChannel.setLocalPort(this.config.getLocalPort());									
					this.streamChannel.setRemoteHost(host);
					this.streamChannel.setRemotePort(port);
					this.setupChannel(true);				
				}				
				this.streamChannel.send(raw, 0, length);				
				
			} else if (this.httpChannel != null) {
				
				// Mode 0 sends the message as post data with request kind 2. Mode 1 puts it
				// base64url-encoded into the dns parameter with request kind 1. Mode 2 ignores the
				// bytes and builds a JSON-format query from the configured name and type. With any
				// other mode no request is made, but the next line still dispatches whatever body
				// the channel holds.
				if (config.getHttpMode() == 0) {
					this.httpChannel.setUrl(config.getUrl());
					this.httpChannel.setPostData(data, 0, length);
					this.httpChannel.setContentType("application/dns-message");
					this.httpChannel.setAccept("application/dns-message");				
					this.httpChannel.sendRequest(2);
				} else if (config.getHttpMode() == 1) {
					// trimEnd strips trailing '=' from the whole URL, which removes the base64
					// padding at its end.
					this.httpChannel.setUrl(ByteUtil.trimEnd(config.getUrl() + "?dns="+ ByteUtil.toBase64Url(data), new char[] { '=' }));
					this.httpChannel.setAccept("application/dns-message");
					this.httpChannel.sendRequest(1);
				}else if (config.getHttpMode() == 2) {
					String path=config.getUrl()+"?name="+config.getQueryName()+"&ct=application/dns-json&do=false&cd=1&type="+config.getQueryType();
					this.httpChannel.setUrl(path);
					this.httpChannel.sendRequest(1);
				}				
				// The HTTP reply is handled inside send itself; unlike stream data, it does not go
				// through onDataIn.
				this.dispatch(this.httpChannel.getResponseBody(), this.httpChannel.getRemoteHost(), this.httpChannel.getRemotePort());
			}			
		}

	}
	
	/**
	 * The connect or disconnect runs under a timeout of 60, and afterwards the configured timeout
	 * is put back for normal traffic.
	 */
	private void setupChannel(boolean connected) {
		this.streamChannel.setTimeout(60);
		this.streamChannel.setConnected(connected);
		this.streamChannel.setTimeout(this.config.getTimeout());
	}

	public void open() {
		if(this.streamChannel!=null){
			this.streamChannel.open();
		}
		if(this.httpChannel!=null){
			this.httpChannel.open();
		}		
		
	}

	public void flush() {
		if(this.streamChannel!=null){
			this.streamChannel.flush();
		}
		if(this.httpChannel!=null){
			this.httpChannel.flush();
		}
	}

	public void abort() {
		if(this.streamChannel!=null){
			this.streamChannel.abort();
		}
		if(this.httpChannel!=null){
			this.httpChannel.abort();
		}		
	}

	/**
	 * Data is first added to the buffer for its "host:port" key, which is created on first use,
	 * and is then handled according to which channel exists.
	 */
	private void dispatch(byte[] data, String host, int port) {		
		String key=host+":"+port;		
		PacketBuffer packetBuffer=null;
		if(!this.pending.containsKey(key)){			
			packetBuffer=new PacketBuffer();			
			TableUtil.put(this.pending, key, packetBuffer);			
		}else{
			packetBuffer=(PacketBuffer)TableUtil.get(this.pending, key);
		}
		packetBuffer.append(data);
		if(this.streamChannel!=null){
			byte[] currentBytes = packetBuffer.getBytes();			
			// With fewer than two bytes buffered the length counts as 0. The check below then
			// needs at least 2 bytes, so a lone byte waits for more. With 31 bytes buffered and a
			// prefix of 29, 31 >= 31 holds and bytes 2 to 30 become the payload.
			int computedLength = currentBytes.length < 2 ? 0 : ByteUtil.toInt(currentBytes, 0, 2);
			if (packetBuffer.length() >= computedLength + 2) {
				// The payload is the length bytes after the two prefix bytes; the prefix plus length
				// bytes are then removed. Disconnect errors are ignored.
				byte payload[] = java.util.Arrays.copyOfRange(currentBytes, 2, computedLength + 2);
				this.config.processResponse(payload, host, port);
				packetBuffer.remove(0, computedLength + 2);				
				try{
					this.streamChannel.disconnect(false, false);
				}catch (ChannelException sce) {					
				}	
			}
		}else if(this.httpChannel!=null){
			// For HTTP the whole buffer is one reply. It is cleared afterwards so the next reply
			// starts empty.
			this.config.processResponse(packetBuffer.getBytes(), host, port);
			try{
				this.httpChannel.disconnect(false, false);
			}catch (ChannelException sce) {					
			}
			packetBuffer.clear();			
		}		
	}

	/**
	 * Connection, status and ready-to-send events are not acted on. Replies are driven only by
	 * onDataIn and by send.
	 */
	@Override
	public void onConnected(int code, String description) {
	}

	@Override
	public void onStatus(String host, int port, String message) {
	}

	@Override
	public void onReadyToSend() {
	}
	
	@Override
	public void onDisconnected(int code, String description) {
	}

	@Override
	public void onDataIn(byte[] data, boolean more) {
		// Stream data is keyed by the stream channel's current remote host and port, which send
		// set to the configured server.
		dispatch(data,this.streamChannel.getRemoteHost(), this.streamChannel.getRemotePort());
	}

	@Override
	public void onError(int code, String description) {
		if (this.listener != null) {			
			this.listener.onError(code,description);
		}
	}

	@Override
	public void onLog(String message) {
		// Only one of the two branches runs, because the constructor creates a single channel. Its
		// remote endpoint is reported with the message.
		if (this.listener != null) {
			if (this.streamChannel != null) {
				this.listener.onLog(this.streamChannel.getRemoteAddress(),this.streamChannel.getRemotePort(),message);
			}
			if (this.httpChannel != null) {
				this.listener.onLog(this.httpChannel.getRemoteHost(),this.httpChannel.getRemotePort(),message);
			}			
		}
	}

	@Override
	public void onServerCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		// The accept array is passed through as is, so whatever the listener writes into it
		// reaches the channel.
		if (this.listener != null) {			
			if (this.streamChannel != null) {
				this.listener.onServerCertificate(this.streamChannel.getRemoteHost(),this.streamChannel.getRemotePort(),certificate,subject,issuer,status,accept);
			}
			if (this.httpChannel != null) {
				this.listener.onServerCertificate(this.httpChannel.getRemoteHost(),this.httpChannel.getRemotePort(),certificate,subject,issuer,status,accept);
			}			
		}
	}

}
