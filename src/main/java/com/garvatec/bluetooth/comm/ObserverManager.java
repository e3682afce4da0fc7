package com.garvatec.bluetooth.comm;

import com.bridebex.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a BLE disconnect on to the screens that observe it.
 */
public class ObserverManager {

    private static ObserverManager instance;

    private final List<Observer> observers = new ArrayList<>();

    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Tells every observer; an observer may delete itself while being told. */
    public void notifyObserver(BleDevice bleDevice) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
