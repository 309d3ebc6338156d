// Stand-in for Sunmi cloudprinter (Wi-Fi setup of a cloud printer over Bluetooth): a printer found during setup.
package com.sunmi.cloudprinter.bean;

public class PrinterDevice {
}
