package tg.fruitsplashjourney;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Draws GameCanvas on its surface for as long as it runs. A turn in which the surface gives no
 * canvas draws nothing.
 */
public class GameThread extends Thread {

	private static final String TAG="GameThread";
	private SurfaceHolder surfaceHolder;
	private GameCanvas gameCanvas;
	private volatile boolean isRunning;

	public GameThread(SurfaceHolder surfaceHolder, GameCanvas gameCanvas) {
		this.surfaceHolder=surfaceHolder;
		this.gameCanvas=gameCanvas;
	}

	void setRunning(boolean isRunning) {
		this.isRunning=isRunning;
	}

	@Override
	public void run() {
		while(isRunning)
		{
			Canvas canvas=null;
			try
			{
				canvas=surfaceHolder.lockCanvas();
				if(canvas!=null)
				{
					synchronized (surfaceHolder) {
						gameCanvas.draw(canvas);
					}
				}
			}
			catch (Exception e)
			{
				Log.d(TAG,"Exception in run", e);
			}
			finally
			{
				if(canvas!=null)
					surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
