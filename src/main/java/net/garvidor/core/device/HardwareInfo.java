/*
 * Measures the device once, when the class loads: cpu0's top frequency, the processor count and
 * the total RAM. It folds them into a PerformanceLevel and reports these together with storage
 * totals as text. Any reading that fails comes out as 0.
 */
package net.garvidor.core.device;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HardwareInfo {
	public enum PerformanceLevel {
		EXTREME_LOW,
		LOW,
		MEDIUM,
		HIGH,
		EXTREME_HIGH;
	}
	
	
	/* Read CPU frequency(KHz) */
	public final static long cpuFrequency = HardwareInfo.readCpuFrequency();
	/**
	 * Reads one line in kHz from sysfs and returns 0 if the file is absent or its content does not
	 * parse.
	 */
	private final static long readCpuFrequency() {
		long result = 0;
		
		BufferedReader breader = null;
		try {
			final File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			if (!file.exists()) {
				return result;
			}
			
			breader = new BufferedReader(new FileReader(file));
            final String line = breader.readLine();
			// An empty file gives a null line, and the parse of a null line throws; the catch then
			// leaves the result at 0.
			result = Long.valueOf(line);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (breader != null) breader.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	
	public final static int cpuCount = Runtime.getRuntime().availableProcessors();
	
	public final static long ramSize = HardwareInfo.readRamSize();
	/**
	 * Returns the MemTotal value from /proc/meminfo in kB, or 0 when no line matches or the number
	 * cannot be parsed.
	 */
	private final static long readRamSize() {
		long result = 0;
		
		BufferedReader breader = null;
		try {
			final File file = new File("/proc/meminfo");
			if (!file.exists()) {
				return result;
			}
			
			breader = new BufferedReader(new FileReader(file));
			String line = null;
			Matcher m = null;
			try {
				Pattern p = Pattern.compile("MemTotal[\\s]*:[\\s]*(\\d+)[\\s]*kB");
				while ((line = breader.readLine()) != null) {
					m = p.matcher(line);
					// Stops at the first match, so m still holds that line's matcher for the check
					// below.
					if (m.matches()) break;
				}
				
				// m is null when the file has no lines. A non-matching m means the loop ran to the
				// end without a hit.
				if (m == null || !m.matches()) return result;
				
				result = Integer.valueOf(m.group(1));
			} catch (Exception ex) {
				// unreadable or malformed entry leaves the size at 0
			}
		} catch (Exception ex) {
			// file cannot be opened: size stays 0
		} finally {
			try {
				if (breader != null) breader.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	public final static PerformanceLevel level;
	static {
		// Adds kHz times cores to kB of RAM, so frequency dominates. For example, 2,000,000 kHz ×
		// 4 + 3,000,000 kB = 11,000,000 gives EXTREME_HIGH, and 1,000,000 × 1 + 500,000 =
		// 1,500,000 gives LOW. The block must stay below the three field declarations, because
		// static initialisers run in textual order.
		long score = (HardwareInfo.cpuFrequency * HardwareInfo.cpuCount) + HardwareInfo.ramSize;
		level = score > 4000000L ? PerformanceLevel.EXTREME_HIGH :
			score > 3000000L ? PerformanceLevel.HIGH :
				score > 2000000L ? PerformanceLevel.MEDIUM :
					score > 1000000L ? PerformanceLevel.LOW :
						PerformanceLevel.EXTREME_LOW;
	}
	
	public final static String describe() {
		return "CPU Frequency (KHz): " + HardwareInfo.cpuFrequency + 
				"\nNumber of CPUs: " + HardwareInfo.cpuCount + 
				"\nRAM size (KB): " + HardwareInfo.ramSize + 
				"\nHardware level: " + HardwareInfo.level +
				"\nInternal memory total (KB): " + HardwareInfo.getTotalBytes(Environment.getDataDirectory()) / 1024 +
				"\nInternal memory remain (KB): " + HardwareInfo.getAvailableBytes(Environment.getDataDirectory()) / 1024 +
				"\nExternal memory total (KB): " + HardwareInfo.getTotalBytes(Environment.getExternalStorageDirectory()) / 1024 + 
				"\nExternal memoty remain (KB): " + HardwareInfo.getAvailableBytes(Environment.getExternalStorageDirectory()) / 1024;
	}
	
	/**
	 * Returns block count times block size, or 0 for a null or missing path.
	 */
	private static long getTotalBytes(File file) {  
        long total = 0;  
        if (file != null && file.exists()) {  
        	StatFs sf = new StatFs(file.getAbsolutePath());  
        	long blockSize = sf.getBlockSize();  
        	long blockCount = sf.getBlockCount();  
        	total = blockCount * blockSize;  
        }  
  
        return total;  
    }
	
	/**
	 * Counts only the blocks StatFs reports as available, which can be fewer than the free blocks.
	 */
	public static long getAvailableBytes(File file) {  
		long available = 0;  
        if (file != null && file.exists()) {  
        	StatFs sf = new StatFs(file.getAbsolutePath());  
        	long blockSize = sf.getBlockSize();  
        	long freeBlocks = sf.getAvailableBlocks();  
        	available = freeBlocks * blockSize;  
        }  
  
        return available;  
    }
}
