/*
 * Derives a device's firmware number triple, router flag and hardware family from its firmware
 * string and model name, and writes all three back onto the Device. updateModelAndFirmware reads
 * the firmware and model through the Device getters. It decides whether the device is a router
 * from the major firmware number and the model's first characters. It then looks the normalized
 * model up in the static FAMILIES table, which is built once at class load and only read
 * afterwards.
 */
package com.torvilor.readycloud.data.model.utils;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.other.utils.RCTextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public abstract class ModelHelper {


    /**
     * Pairs a family with the set of normalized model names that belong to it, so each lookup is a
     * hash check instead of a scan.
     */
    private static class ModelFamily {
        Device.Family family;
        HashSet<String> models;

        ModelFamily(Device.Family family, HashSet<String> models) {
            this.family = family;
            this.models = models;
        }
    }

    /**
     * Copies the name array into a HashSet, so duplicate names within one list collapse into a
     * single entry.
     */
    static ModelFamily makeFamily(Device.Family family, String[] models) {
        return new ModelFamily(family, new HashSet<>(Arrays.asList(models)));
    }

    /**
     * Searched in order, and the first family whose set holds the model wins; entries must be
     * lowercase with no spaces to match the normalized model.
     */
    private static ModelFamily FAMILIES[] = {
            makeFamily(Device.Family.ReadyNAS_102, new String[]{"readynas102", "readynas312", "readynas202", "readynas212", "readynaspro2"}),
            makeFamily(Device.Family.ReadyNAS_Default, new String[]{"readynas104", "readynas204", "readynas214", "readynas314", "readynaspro4"}),
            makeFamily(Device.Family.ReadyNAS_Pro6, new String[]{"readynaspro6"}),
            makeFamily(Device.Family.ReadyNAS_316, new String[]{"readynas316", "readynas516", "readynas716"}),
            makeFamily(Device.Family.ReadyNAS_2120, new String[]{"readynas2120", "readynas3138", "readynas3130", "readynas2304", "readynas2308", "readynas3212", "readynas2120v2", "readynas2304"}),
            makeFamily(Device.Family.ReadyNAS_3220, new String[]{"readynas3220", "readynas4220", "readynas4220s", "readynas4220x", "readynas3312", "readynas4312", "readynas4312s", "readynas4312x", "readynasrr3312", "readynasrr4312", "readynasrr4312s", "readynas3312v2", "readynas4312v2"}),
            makeFamily(Device.Family.ReadyNAS_Folio_S2000, new String[]{"readynas25"}),
            makeFamily(Device.Family.ReadyNAS_526, new String[]{"readynas524x", "readynas526x", "readynas528x", "readynas626x", "readynas628x", "readynas422", "readynas424", "readynas426", "readynas428", "readynas624x"}),
            makeFamily(Device.Family.ReadyNAS_4360, new String[]{"readynasrr4360", "readynasrr4360x", "readynasrr4360s"}),
            makeFamily(Device.Family.ReadyNAS_2312, new String[]{"readynas2312"}),
            makeFamily(Device.Family.R_6300V2, new String[]{"r6300v2", "r6100", "r6220", "r6250", "r6300", "r6700", "d6400"}),
            makeFamily(Device.Family.R_7000, new String[]{"r7000", "r6900", "r6900v2", "r6900p", "r6400", "r7300", "d7000", "r7100lg", "r6400v2", "r7000p", "r6700v2", "r6800", "d7000v2"}),
            makeFamily(Device.Family.R_7500, new String[]{"r7500", "r7500v2", "d7800", "r7800"}),
            makeFamily(Device.Family.R_8000, new String[]{"r8000", "r8000p", "r7900", "r7900p"}),
            makeFamily(Device.Family.R_8500, new String[]{"r8500", "r8300", "d8500"}),
            makeFamily(Device.Family.R_9000, new String[]{"r9000", "r8900"}),
            makeFamily(Device.Family.R_9500, new String[]{"r9500"}),
    };

    public static void updateModelAndFirmware(Device device) {
        String firmwareVersion = device.getFirmwareVersion();
        // Drops everything before the index that RCTextUtils.indexOfDigit returns, then splits the
        // rest on dots, hyphens and spaces.
        firmwareVersion = firmwareVersion.substring(RCTextUtils.indexOfDigit(firmwareVersion));
        String version[] = firmwareVersion.split("\\.|-| ");
        final Integer firmwareId[] = new Integer[3];
        for (int i = 0; (i < version.length) && (i < firmwareId.length); i++) {
            firmwareId[i] = Integer.parseInt(version[i]);
        }
        device.setFirmwareId(firmwareId);

        // Lowercased in the English locale and stripped of spaces, so "ReadyNAS 214" becomes
        // "readynas214" and matches the table.
        String model = device.getModel().toLowerCase(Locale.ENGLISH).replace(" ", "");
        boolean isRouter = true;
        if (firmwareId[0] == 1) {
            // a major firmware version of 1 always marks a router
            isRouter = true;
        } else {
            isRouter = model.compareToIgnoreCase("router") == 0;
            if (!isRouter && model.length() >= 2) {
                char c0 = model.charAt(0);
                char c1 = model.charAt(1);
                // An r or d followed by a digit counts as a router: "r7000" and "d7800" pass,
                // while "readynas214" fails on its second character.
                isRouter = (c0 == 'r' || c0 == 'd') && Character.isDigit(c1);
            }
        }
        device.setIsRouter(isRouter);

        // The default depends only on the router flag, and a table hit overrides it whatever that
        // flag is.
        Device.Family targetFamily = isRouter ? Device.Family.Router_Default : Device.Family.ReadyNAS_Default;
        for (ModelFamily family : FAMILIES) {
            if (family.models.contains(model)) {
                targetFamily = family.family;
                break;
            }
        }
        device.setFamily(targetFamily);
    }
}
