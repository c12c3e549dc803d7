/*
 * Groups enumerations that pair named states with integer codes. OperationMode exposes its code
 * through getValue, and PriceChangeType maps a code back to a constant through its own
 * valueOf(int).
 */
package app.common;

public abstract class Types {

    public enum OperationMode {
        OPERATION_MODE_TEST_FAILURE(-1),
        OPERATION_MODE_PRODUCTION(0),
        OPERATION_MODE_TEST(1);

        private final int value;

        OperationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum PriceChangeType {
        PRICE_INCREASE_USER_AGREEMENT_REQUIRED(0),
        PRICE_INCREASE_NO_USER_AGREEMENT_REQUIRED(1),
        PRICE_DECREASE(2);

        /**
         * Overloads the generated valueOf(String) and scans the constants in declaration order. A
         * code that matches none, such as 7, gives PRICE_INCREASE_USER_AGREEMENT_REQUIRED, the
         * same result as code 0.
         */
        public static PriceChangeType valueOf(int priceChangeTypeMode) {
            for (PriceChangeType priceChangeType : values()) {
                if (priceChangeType.getMode() == priceChangeTypeMode) {
                    return priceChangeType;
                }
            }
            return PRICE_INCREASE_USER_AGREEMENT_REQUIRED;
        }

        private final int mode;

        PriceChangeType(int mode) {
            this.mode = mode;
        }

        /**
         * Private, so outside code reaches a mode only through valueOf(int).
         */
        private int getMode() {
            return mode;
        }
    }

    public enum AcknowledgementState {
        UNSUPPORTED(-1),
        NOT_ACKNOWLEDGED(0),
        ACKNOWLEDGED(1);

        /**
         * The code is passed in but not stored, so constants differ only by name and ordinal.
         */
        AcknowledgementState(int i) {
        }
    }

    public enum MinorStatus {
        UNIDENTIFIED(-1),
        NOT_MINOR(0),
        MINOR(1);

        MinorStatus(int i) {
        }
    }
}
