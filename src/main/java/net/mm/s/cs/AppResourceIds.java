/*
 * Groups fixed integer arrays of resource attribute ids under a nested Styleable class. Nothing
 * here computes, loads or changes them.
 */
package net.mm.s.cs;

public final class AppResourceIds {
	// Styleable attribute id arrays, named by the offsets of their app attributes
	public static final class Styleable {
		/**
		 * Each array lists its values in ascending order, so each value's position is fixed by
		 * this listing. The final keyword pins the array reference, not its elements.
		 */
		public static final int[] attrSet62To64 = new int[] { 
			2130772066, 2130772067, 2130772068 
		};
		public static final int[] attrSet49To51 = new int[] { 
			16842948, 16842964, 2130772041, 2130772043, 2130772045, 2130772046, 2130772047,
			2130772048, 2130772049 
		};
		public static final int[] attrSet49To53 = new int[] { 
			16842964, 2130772041, 2130772042, 2130772043, 2130772044, 2130772050, 2130772051 
		};
		public static final int[] attrSet65To72 = new int[] { 
			2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074,
			2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082 
		};
		public static final int[] attrSet00To12 = new int[] { 
			2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984, 2130771985, 2130771986
		};
		public static final int[] attrSet25To2b = new int[] { 
			2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
			2130772011
		};
		public static final int[] attrSet7a = new int[] { 
			2130772090
		};
		public static final int[] attrSet16To23 = new int[] { 
			2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
			2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003 
		};
		public static final int[] attrSet4aTo5e = new int[] { 
			16842901, 16842904, 16842964, 2130772042, 2130772052, 2130772053, 2130772054,
			2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062 
		};
		public static final int[] attrSet4aTo61 = new int[] { 
			16842964, 2130772042, 2130772063, 2130772064, 2130772065 
		};
		public static final int[] attrSet74To75 = new int[] { 
			2130772084, 2130772085 
		};
		public static final int[] attrSet43To48 = new int[] { 
			2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040 
		};
		public static final int[] attrSet33 = new int[] { 
			2130772019
		};
		public static final int[] attrSet3eTo42 = new int[] { 
			2130772030, 2130772031, 2130772032, 2130772033, 2130772034 
		};
		public static final int[] attrSet38To3b = new int[] { 
			2130772024, 2130772025, 2130772026, 2130772027 
		};
		public static final int[] attrSet2cTo32 = new int[] { 
			2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
			2130772018 
		};
		public static final int[] attrSet34To37 = new int[] { 
			2130772020, 2130772021, 2130772022, 2130772023
		};
		public static final int[] attrSet3cTo3d = new int[] { 
			2130772028, 2130772029 
		};
	}
}
