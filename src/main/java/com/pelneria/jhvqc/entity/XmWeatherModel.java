/*
 * Gson maps the answer into nested classes whose fields match the JSON keys, and any absent key
 * leaves null. Temperature, humidity and wind speed all share TemperatureModel's pair of unit and
 * value strings.
 */
package com.pelneria.jhvqc.entity;

/** The parts of the weather answer TempActivity reads; field names are the JSON keys. */
public class XmWeatherModel {
    private CurrentModel current;
    /**
     * Typed as Object, so Gson fills it with its generic maps, lists or primitives rather than a
     * model class.
     */
    private Object aqi;

    public CurrentModel getCurrent() {
        return current;
    }

    public Object getAqi() {
        return aqi;
    }

    public static class CurrentModel {
        private TemperatureModel temperature;
        private FeelsLikeModel feelsLike;
        private TemperatureModel humidity;
        private Wind wind;

        public TemperatureModel getTemperature() {
            return temperature;
        }

        public FeelsLikeModel getFeelsLike() {
            return feelsLike;
        }

        public TemperatureModel getHumidity() {
            return humidity;
        }

        public Wind getWind() {
            return wind;
        }

        /** {"unit", "value"}: the shape of every reading in the answer. */
        public static class TemperatureModel {
            private String unit;
            private String value;

            public String getUnit() {
                return unit;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Adds nothing to TemperatureModel; feelsLike has the same unit and value shape.
     */
    public static class FeelsLikeModel extends CurrentModel.TemperatureModel {
    }

    public static class Wind {
        /**
         * Only speed is read from the wind object.
         */
        private CurrentModel.TemperatureModel speed;

        public CurrentModel.TemperatureModel getSpeed() {
            return speed;
        }
    }
}
