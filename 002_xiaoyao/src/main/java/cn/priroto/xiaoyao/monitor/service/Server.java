/*
 * Holds one snapshot of host and JVM figures, which copyTo fills. CPU shares come from two tick
 * readings taken 500 ms apart, so a call blocks for at least half a second. Memory comes from oshi
 * in GB, JVM heap figures from Runtime in MB, and system details from system properties and the
 * local host name. Disks come from oshi file stores. Each call overwrites the Cpu, Mem, Jvm and
 * Sys values, but sysFiles is never cleared, so calling copyTo again on the same object adds the
 * disks a second time.
 */
package cn.priroto.xiaoyao.monitor.service;

import cn.priroto.xiaoyao.common.base.util.IpUtil;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.net.NetUtil;
import cn.hutool.core.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.CentralProcessor.TickType;
import oshi.hardware.GlobalMemory;
import oshi.software.os.OSFileStore;
import oshi.util.Util;

/**
 * 服务器信息：CPU、内存、JVM、系统、磁盘（oshi 读取本机）
 */
@Data
public class Server {
    /**
     * The products are computed as int, which fits, and then widened to double, so the divisions
     * that use them are floating point.
     */
    private static final double GB = 1024 * 1024 * 1024;
    private static final double MB = 1024 * 1024;

    private Cpu cpu = new Cpu();
    private Mem mem = new Mem();
    private Jvm jvm = new Jvm();
    private Sys sys = new Sys();
    private List<SysFile> sysFiles = new ArrayList<>();

    /**
     * 采集当前信息（CPU 取 0.5 秒内的占用）
     */
    public void copyTo() throws Exception {
        SystemInfo si = new SystemInfo();

        CentralProcessor processor = si.getHardware().getProcessor();
        // Only the difference between the two readings is used. total sums the delta of every tick
        // type, so each percentage is a share of the whole sampled interval.
        long[] prev = processor.getSystemCpuLoadTicks();
        Util.sleep(500);
        long[] ticks = processor.getSystemCpuLoadTicks();
        long total = 0;
        for (int i = 0; i < ticks.length; i++) {
            total += ticks[i] - prev[i];
        }
        cpu.setCpuNum(processor.getLogicalProcessorCount());
        // used counts USER plus NICE ticks. Example: deltas of 300 user, 20 nice and 1000 in total
        // give 32.0. Tick types outside these three fields are still part of total, so used, sys
        // and idle can add up to less than 100.
        cpu.setUsed(percent(tick(ticks, prev, TickType.USER) + tick(ticks, prev, TickType.NICE), total));
        cpu.setSys(percent(tick(ticks, prev, TickType.SYSTEM), total));
        cpu.setIdle(percent(tick(ticks, prev, TickType.IDLE), total));

        GlobalMemory memory = si.getHardware().getMemory();
        // NumberUtil.div with scale 2 rounds each figure to two decimals. Used memory is total
        // minus available, so used plus free equals total before rounding.
        mem.setTotal(NumberUtil.div(memory.getTotal(), GB, 2));
        mem.setUsed(NumberUtil.div(memory.getTotal() - memory.getAvailable(), GB, 2));
        mem.setFree(NumberUtil.div(memory.getAvailable(), GB, 2));

        Runtime runtime = Runtime.getRuntime();
        // totalMemory is the heap currently reserved, maxMemory the most the JVM may reserve, and
        // freeMemory the unused part of totalMemory.
        jvm.setTotal(NumberUtil.div(runtime.totalMemory(), MB, 2));
        jvm.setMax(NumberUtil.div(runtime.maxMemory(), MB, 2));
        jvm.setFree(NumberUtil.div(runtime.freeMemory(), MB, 2));
        jvm.setVersion(System.getProperty("java.version"));
        jvm.setHome(System.getProperty("java.home"));

        sys.setComputerName(NetUtil.getLocalHostName());
        sys.setComputerIp(IpUtil.getLocalIP());
        sys.setOsName(System.getProperty("os.name"));
        sys.setOsArch(System.getProperty("os.arch"));
        sys.setUserDir(System.getProperty("user.dir"));

        for (OSFileStore fs : si.getOperatingSystem().getFileSystem().getFileStores(true)) {
            long size = fs.getTotalSpace();
            // Stores that report no size are skipped, which also keeps percent from dividing by
            // zero for them.
            if (size <= 0) {
                continue;
            }
            // Used space is computed from usable space, so space this process may not use counts
            // as used.
            long free = fs.getUsableSpace();
            SysFile f = new SysFile();
            f.setDirName(fs.getMount());
            f.setSysTypeName(fs.getType());
            f.setTypeName(fs.getName());
            // Sizes become human-readable strings, while usage stays a number.
            f.setTotal(FileUtil.readableFileSize(size));
            f.setFree(FileUtil.readableFileSize(free));
            f.setUsed(FileUtil.readableFileSize(size - free));
            // Example: a size of 100 GB and 25 GB usable gives 75.0. The multiplication by 100.0
            // happens in double, so large byte counts cannot overflow a long.
            f.setUsage(percent(size - free, size));
            sysFiles.add(f);
        }
    }

    private static long tick(long[] ticks, long[] prev, TickType type) {
        // TickType.getIndex gives the position of that tick type in both arrays.
        return ticks[type.getIndex()] - prev[type.getIndex()];
    }

    private static double percent(long part, long total) {
        // A non-positive total gives 0 instead of dividing. Otherwise the result is rounded to two
        // decimals.
        return total <= 0 ? 0 : NumberUtil.div(part * 100.0, total, 2);
    }

    /** CPU：核数，用户/系统/空闲占用 % */
    @Data
    public static class Cpu {
        private int cpuNum;
        private double used;
        private double sys;
        private double idle;
    }

    /** 内存（GB） */
    @Data
    public static class Mem {
        private double total;
        private double used;
        private double free;
    }

    /** JVM 内存（MB）、版本、安装路径 */
    @Data
    public static class Jvm {
        private double total;
        private double max;
        private double free;
        private String version;
        private String home;
    }

    /** 系统 */
    @Data
    public static class Sys {
        private String computerName;
        private String computerIp;
        private String osName;
        private String osArch;
        private String userDir;
    }

    /** 磁盘：挂载点、文件系统类型、名称、总/空闲/已用大小、使用率 % */
    @Data
    public static class SysFile {
        private String dirName;
        private String sysTypeName;
        private String typeName;
        private String total;
        private String free;
        private String used;
        private double usage;
    }
}
