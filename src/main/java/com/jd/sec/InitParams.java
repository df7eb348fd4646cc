/*
 * Carries start-up values (privacy consent, pin, device UUID, IMEI and an environment object) that
 * are filled in through InitParamsBuilder's chained setters. build copies the builder's current
 * values into a new instance, which RiskConfig.applyParams reads through the getters.
 */
package com.jd.sec;

public class InitParams {

    //  是否同意隐私政策
    public boolean acceptPrivacy;

    public String pin;

    public String deviceUuid;

    public String imei;

    public LogoManager.IEnv env;

    /**
     * Private, so instances come only from the builder's build method.
     */
    private InitParams(InitParamsBuilder builder) {
        this.acceptPrivacy = builder.acceptPrivacy;
        this.deviceUuid = builder.deviceUUID;
        this.imei = builder.imei;
        this.pin = builder.pin;
        this.env = builder.env;
    }

    public String getPin() {
        return pin;
    }

    public boolean isAcceptPrivacy() {
        return acceptPrivacy;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getImei() {
        return imei;
    }

    public LogoManager.IEnv getEnv() {
        return env;
    }

    public static class InitParamsBuilder {

        //  是否同意隐私政策
        public boolean acceptPrivacy;

        public String pin;

        public String deviceUUID;

        public String imei;

        public LogoManager.IEnv env;

        public InitParamsBuilder acceptPrivacy(boolean val) {
            acceptPrivacy = val;
            return this;
        }

        public InitParamsBuilder pin(String val) {
            pin = val;
            return this;
        }

        public InitParamsBuilder deviceUUID(String val) {
            deviceUUID = val;
            return this;
        }

        public InitParamsBuilder imei(String val) {
            imei = val;
            return this;
        }

        public InitParamsBuilder env(LogoManager.IEnv env) {
            this.env = env;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state; fields never set stay
         * false or null.
         */
        public InitParams build() {
            return new InitParams(this);
        }
    }
}
