/*
 * Shared instance reached through getInstance. processFrame, processFace and release have empty
 * bodies, so calls return without effect.
 */
package effect.engine;

public class FrameProcessor {
	public static FrameProcessor instance = new FrameProcessor();

	public static FrameProcessor getInstance() {
		return instance;
	}

	public void processFrame(byte[] byteBuffer, int width, int height, int rotation, int format) {

	}

	public void processFace(com.jd.aibdp.jface.face.a_2 resultCallback){

	}

	public void release() {

	}
}
