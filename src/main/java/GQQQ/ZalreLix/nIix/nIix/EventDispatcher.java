/*
 * Runnable that routes one ad SDK event to the matching callback on the AdController reached
 * through the handler's owner. The constructor only stores the handler and the event, and all the
 * work happens in run. run compares the event type against the AdEventType constants in turn and
 * calls exactly one callback. Some branches pass the whole event, while others first unpack the
 * message, the code or a data map.
 */
package GQQQ.ZalreLix.nIix.nIix;

import android.text.TextUtils;

import com.qsmy.walkmonkey.api.IOAdEvent;

import java.util.HashMap;

public class EventDispatcher implements Runnable {
	public final IOAdEvent event;
	public final AdController.EventHandler host;

	public EventDispatcher( AdController.EventHandler handler, IOAdEvent event ) {
		this.host = handler;
		this.event = event;
	}

	@Override
	public void run() {
		// A null event or an empty type does nothing, and a type that matches none of the
		// constants below is also dropped without any callback.
		if( this.event != null && !TextUtils.isEmpty( this.event.getType() ) ) {
			// Defaults used by ERROR and FAILURE when the event has no data map: code 0 and an
			// empty message.
			int i = 0;
			String str = "";
			String type = this.event.getType();
			HashMap hashMap;
			Object obj;
			if( AdEventType.LOADED.equals( type ) ) {
				this.host.owner.onLoaded( this.event );
			} else if( AdEventType.MESSAGE.equals( type ) ) {
				// The message is stored on the controller before onMessage runs, because that
				// callback takes no argument.
				this.host.owner.message = this.event.getMessage();
				this.host.owner.onMessage();
			} else if( AdEventType.SHOW.equals( type ) ) {
				this.host.owner.onShow( this.event );
			} else if( AdEventType.CLICK.equals( type ) ) {
				this.host.owner.onClick( this.event );
			} else if( AdEventType.CLOSE.equals( type ) ) {
				this.host.owner.onClose( this.event );
			} else if( AdEventType.ERROR.equals( type ) ) {
				// getData must be a HashMap here or the cast throws. If the map exists but lacks
				// "error_message", str becomes null rather than "", so data {"error_code": 3}
				// gives onError(null, 3), and a missing code falls back to 0.
				hashMap = (HashMap) this.event.getData();
				if( hashMap != null ) {
					str = (String) hashMap.get( "error_message" );
					obj = hashMap.get( "error_code" );
					if( obj == null ) {
						obj = Integer.valueOf( 0 );
					}
					i = ( (Integer) obj ).intValue();
				}
				// onError takes the message and then the code, while onFailure below takes the
				// code and then the message.
				this.host.owner.onError( str, i );
			} else if( AdEventType.FAILURE.equals( type ) ) {
				hashMap = (HashMap) this.event.getData();
				if( hashMap != null ) {
					str = (String) hashMap.get( "error_message" );
					obj = hashMap.get( "error_code" );
					if( obj == null ) {
						obj = Integer.valueOf( 0 );
					}
					i = ( (Integer) obj ).intValue();
				}
				this.host.owner.onFailure( i, str );
			} else if( AdEventType.EXPOSURE.equals( type ) ) {
				this.host.owner.onExposure( this.event );
			} else if( AdEventType.VIDEO_COMPLETE.equals( type ) ) {
				this.host.owner.onVideoComplete();
			} else if( AdEventType.VIDEO_SKIP.equals( type ) ) {
				this.host.owner.onVideoSkip();
			} else if( AdEventType.SERVER_VERIFY.equals( type ) ) {
				boolean isServerVerify = false;
				if( this.event != null ) {
					hashMap = (HashMap) this.event.getData();
					if( hashMap != null ) {
						// Only the exact string "1" counts as verified; any other value, a missing
						// key or a missing map passes false.
						isServerVerify = "1".equals( (String) hashMap.get( "serverVerify" ) );
					}
				}
				this.host.owner.onServerVerify( isServerVerify );
			} else if( AdEventType.VIDEO_START.equals( type ) ) {
				this.host.owner.onVideoStart();
			} else if( AdEventType.VIDEO_CACHED.equals( type ) ) {
				this.host.owner.onVideoCached();
			} else if( AdEventType.STATUS.equals( type ) ) {
				this.host.owner.onStatus( this.event );
			} else if( AdEventType.DOWNLOAD_START.equals( type ) ) {
				AdController controller = this.host.owner;
				String message = this.event.getMessage();
				// A code of 1 is passed as true and any other code as false; INSTALLED below uses
				// the same rule.
				boolean flag = this.event.getCode() == 1;
				controller.onDownloadStart( message, flag );
			} else if( AdEventType.DOWNLOAD_PAUSE.equals( type ) ) {
				this.host.owner.onDownloadPause( this.event.getMessage() );
			} else if( AdEventType.DOWNLOAD_FAIL.equals( type ) ) {
				this.host.owner.onDownloadFail( this.event.getMessage() );
			} else if( AdEventType.DOWNLOAD_FINISH.equals( type ) ) {
				this.host.owner.onDownloadFinish( this.event.getMessage() );
			} else if( AdEventType.IDLE.equals( type ) ) {
				this.host.owner.onIdle();
			} else if( AdEventType.INSTALLED.equals( type ) ) {
				AdController controller = this.host.owner;
				String message2 = this.event.getMessage();
				boolean flag = this.event.getCode() == 1;
				controller.onInstalled( message2, flag );
			} else if( AdEventType.EXTRA.equals( type ) ) {
				this.host.owner.onExtra( this.event );
			} else if( AdEventType.TIMEOUT.equals( type ) ) {
				this.host.owner.onTimeout();
			}
		}
	}
}
