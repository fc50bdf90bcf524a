/*
 * Builds a fixed, ordered list of YoutId entries, each pairing a running number with a short text
 * id. The static ids method creates a new list on every call, so a caller can change its copy
 * without affecting later calls.
 */
package com.RenraVel.baby;

import java.util.ArrayList;
import java.util.List;

public class DataTube {

	public static List<YoutId> ids() {
		List<YoutId> ids = new ArrayList<YoutId>();

		// Numbering starts at 1 and each post-increment gives the next entry the following value,
		// so the 22 entries get 1 to 22 in insertion order.
		int index = 1;

		ids.add(new YoutId(index++,"dlQadxYNc2s"));
		ids.add(new YoutId(index++,"SsP2Y7H1yYE"));
		ids.add(new YoutId(index++,"VMErzYPwxLw"));
		ids.add(new YoutId(index++,"dWGYh1W2Nzs"));
		ids.add(new YoutId(index++,"ciBQNgqUgL4"));
		
		ids.add(new YoutId(index++,"uxzRE72RUyA"));
		ids.add(new YoutId(index++,"B3AMIxzYblI"));
		
		
		ids.add(new YoutId(index++,"gOwKkzca9VA"));
		ids.add(new YoutId(index++,"FPK6oMChqtM"));
		ids.add(new YoutId(index++,"2K0ZkXS9GRU"));
		
		ids.add(new YoutId(index++,"he8nz5tAZrw"));
		ids.add(new YoutId(index++,"he8nz5tAZrw"));
		ids.add(new YoutId(index++,"WxCfXwtrsGE"));
		ids.add(new YoutId(index++,"KSOQ9h6JOYc"));
		ids.add(new YoutId(index++,"WZch2lzGAKg"));
		ids.add(new YoutId(index++,"RR-BMvN5984"));
		ids.add(new YoutId(index++,"NfF9USpml6A"));
		ids.add(new YoutId(index++,"qinQ9Ef-dGo"));
		ids.add(new YoutId(index++,"pV2yKnWDoYg"));
		ids.add(new YoutId(index++,"ENpArK7b0y4"));
		ids.add(new YoutId(index++,"WwDR8rIUe2w"));
		ids.add(new YoutId(index++,"uA1GXHuM6zc"));

		return ids;

	}
}
