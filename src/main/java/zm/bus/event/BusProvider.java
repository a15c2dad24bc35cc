/*
 * Hands out one Otto Bus created at class load; the private constructor prevents other instances.
 */
package zm.bus.event;

import com.squareup.otto.Bus;

/**
 * 全局唯一的Otto事件总线
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}
}
