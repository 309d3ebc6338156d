// Stand-in for Sunmi cloudprinter (Wi-Fi setup of a cloud printer over Bluetooth): a Wi-Fi network the printer sees.
package com.sunmi.cloudprinter.bean;

public class Router {
}
